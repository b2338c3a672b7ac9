/*
 * Builds and parses a text token that carries an openid and a date-time. buildToken shifts the
 * date-time fields by its seconds value and a random seed, Base64-encodes the openid with a random
 * numeric suffix, and interleaves the two strings character by character. It then wraps the result
 * in the encoded seed and that encoding's length. parseToken reverses these steps and uses
 * shiftTimestamp to restore and check the date-time, returning two empty strings when a check
 * fails.
 */
package cc.drareVik.util;

import cc.lordalin.parser.TextUtil;
import cc.lordalin.player.RandomUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeTokenUtil {
	/**
	 * Length of a "yyyy-MM-dd HH:mm:ss" string; parseToken also uses it as the number of date-time
	 * characters interleaved into a token.
	 */
	private static int timestampLength = 19;
	
	public static String currentTimestamp() {
		Date date = new Date();   
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		return bartDateFormat.format(date);
	}
	
	/**
	 * Parses ts with the deprecated Date(String) constructor, which throws
	 * IllegalArgumentException on text it cannot read, then re-formats it in the default time
	 * zone.
	 */
	public static String formatTimestamp(String ts) {
		Date date = new Date(ts);   
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		return bartDateFormat.format(date);
	}
	
	/**
	 * Reverses the date-time shift made by buildToken, where seed is the digit count of the seed.
	 * For example, "2006-12-17 12:30:07" with seed 2 gives year 2006+7*2=2020, month 12-7=5 and
	 * day 17-7=10, so the result is "2020-05-10 12:30:07". It returns an empty string if the input
	 * or the shifted result is not a valid timestamp.
	 */
	private static String shiftTimestamp(String timestamp, int seed) {
		String ret = "";
		
		if (timestamp != null && timestamp.length() == timestampLength) {
			if (Pattern.matches("(\\d{4})-(\\d{2})-(\\d{2})\\s(\\d{2}):(\\d{2}):(\\d{2})", timestamp)) {
				Pattern r = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})\\s(\\d{2}):(\\d{2}):(\\d{2})", Pattern.CASE_INSENSITIVE);
				Matcher m = r.matcher(timestamp);
				
				if (m.find( )) {
					if (m.groupCount() > 0) {
						final int s = Integer.parseInt(m.group(6));
						
						final int y = Integer.parseInt(m.group(1)) + s * seed;
						final int M = Integer.parseInt(m.group(2)) - s;
						final int d = Integer.parseInt(m.group(3)) - s;
						final int h = Integer.parseInt(m.group(4));
						final int i = Integer.parseInt(m.group(5));
						
						boolean validate = false;
						String newTs = null;
						
						try {
							newTs = String.format("%04d-%02d-%02d %02d:%02d:%02d", y, M, d, h, i, s);
							// throws if the shifted value is not a valid timestamp
							Timestamp.valueOf(newTs);
							validate = true;
						} catch (Exception e) {
							newTs = null;
							validate = false;
						}
						
						ret = validate ? newTs : "";
					}
				}
			}
		}
		
		return ret;
	}
	
	public static String buildToken(String openid, String datetime) {
		String token = "";
		
		// Timestamp.valueOf throws IllegalArgumentException unless datetime has the yyyy-[m]m-[d]d
		// hh:mm:ss[.f] form.
		Timestamp ts = Timestamp.valueOf(datetime);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ts.getTime());
		
		// The year shift uses only the seed's decimal digit count, and only that count is
		// recovered in parseToken.
		int seed = RandomUtil.randomBetween(0, 1235);
		// The suffix is written twice after a '|'. With nine or more digits, the encoded openid
		// part spans at least 28 characters, enough to fill all 19 date-time slots that parseToken
		// reads.
		int fakeOpenid = RandomUtil.randomBetween(100000000, Integer.MAX_VALUE);
		
		int second = c.get(Calendar.SECOND);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		
		// step 1: datetime transformation, the year is lowered by second*(seed length),
		// month and day are raised by second
		String token1 = (year - String.valueOf(seed).length() * second) +
						"-" + TextUtil.padLeft((month+second)+"", 2, '0') +
						"-" + TextUtil.padLeft((day+second)+"", 2, '0') +
						" " + TextUtil.padLeft(hour+"", 2, '0') +
						":" + TextUtil.padLeft(minute+"", 2, '0') +
						":" + TextUtil.padLeft(second+"", 2, '0');
		
		// step 2: interleave the encoded openid with the datetime transformation
		String openidToken = new String(Base64Coder.encode((openid+"|"+fakeOpenid+fakeOpenid).getBytes()));
		String shakedToken = "";
		// Takes one openid character, then one date-time character. Once the 19 date-time
		// characters run out, the rest of the openid encoding follows unbroken, e.g. "ABCD" and
		// "12" give "A1B2CD".
		for (int i = 0, len = openidToken.length() > token1.length() ? openidToken.length() : token1.length(); i < len; i++) {
			if (openidToken.length() > i) {
				shakedToken += openidToken.charAt(i);
			}
			
			if (token1.length() > i) {
				shakedToken += token1.charAt(i);
			}
		}
		// step 3: prepend the encoded seed and append the length of its encoding
		if (shakedToken.length()>0) {
			final String seedEncrypt = new String(Base64Coder.encode((seed+"").getBytes()));
			shakedToken = seedEncrypt+shakedToken;
			// Seeds of one to four digits encode to 4 or 8 characters, so this length is a single
			// digit, which is all parseToken reads back.
			shakedToken += seedEncrypt.length();
		}
		
		token = shakedToken;
		
		return token;
	}
	
	public static String[] parseToken (String token) {
		String[] objs = {"", ""};
		
		if (token != null && token.length() > 1) {
			int seed;
			// The final character is the seed encoding's length; a token ending in "4" starts with
			// a four-character seed encoding such as "NDI=" for seed 42.
			String seedEncrypt = String.valueOf(token.charAt(token.length()-1));
			if (Pattern.matches("\\d", seedEncrypt)) {
				int seedLength = Integer.parseInt(seedEncrypt);
				seedEncrypt = token.substring(0, seedLength);
				String oriSeedContent = "";
				try {
					oriSeedContent = new String(Base64Coder.decode(seedEncrypt));
				} catch (Exception e) {
					oriSeedContent = "";
				}
				
				if (oriSeedContent.length() > 0) {
					// Only the digit count of the decoded seed matters, matching the year shift in
					// buildToken.
					seed = oriSeedContent.length();
					
					token = token.substring(seedLength, token.length()-1);
					
					if (token.length() > timestampLength) {
						int posDateTimeSlot = 0;
						String encryptedOpenidToken = "";
						String encryptedDateTimeToken = "";
						for (int i = 0; i < token.length(); i++) {
							// Odd positions, up to the 19th of them, collect the date-time into
							// encryptedOpenidToken; all other characters, including the unbroken
							// tail, go into encryptedDateTimeToken as the openid encoding.
							if (i % 2 != 0 && posDateTimeSlot < timestampLength) {
								encryptedOpenidToken += token.charAt(i);
								posDateTimeSlot++;
							} else {
								encryptedDateTimeToken += token.charAt(i);
							}
						}
						objs[0] = shiftTimestamp(encryptedOpenidToken, seed);
						
						if (objs[0].length() > 0 && encryptedDateTimeToken.length() > 0) {
							String oriOpenidContent = "";
							try {
								oriOpenidContent = new String(Base64Coder.decode(encryptedDateTimeToken));
							} catch (Exception e) {
								oriOpenidContent = "";
							}
							
							// Text after the last '|' is the random suffix from buildToken, so an
							// openid that itself contains '|' is kept whole.
							if (oriOpenidContent.length() > 1 && oriOpenidContent.lastIndexOf('|') >= 0) {
								objs[1] = oriOpenidContent.substring(0, oriOpenidContent.lastIndexOf('|'));
							}
						}
					}
				}
			}
		}
		
		return objs;
	}
}
