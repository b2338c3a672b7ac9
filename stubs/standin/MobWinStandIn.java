/*
 * Stand-in for the MobWIN ad server: not part of the app. The setting mobwin_server names
 * mobwin.adserver.example, which stubs/hosts points at this machine. It decodes each request (POSTed to
 * /mobwin/<struct name>) with the app's own serializer and answers from its small data below: three ads
 * (words, a picture, an album), settings, sessions. An app without an id is refused (code 1). It also
 * serves the ad pictures (plain solid PNGs), the browser's images (the placeholders under
 * src/main/assets/mobwin) and landing pages. An ad request's location packet is decoded with the app's
 * key and its serving cell recorded in locations; a packet that key can't read is left out.
 */
package standin;

import ad.request.ActivateAppResponse;
import ad.request.AdInfo;
import ad.request.AdViewAccInfo;
import ad.request.AppColorsSetting;
import ad.request.AppLaunchRequest;
import ad.request.AppModeSetting;
import ad.request.AppRefreshSetting;
import ad.request.AppSettings;
import ad.request.ClickAdResponse;
import ad.request.GetAdRequest;
import ad.request.ReqActivateApp;
import ad.request.ResAppLaunch;
import ad.request.ResGetAd;
import ad.request.ResReportAdPlayInfo;
import ad.request.SettingVersions;
import ad.request.SysSettings;
import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.rpc.protocol.tup.UniAttribute;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import protocol.CellInfo;
import protocol.DeviceDataRequest;

public final class MobWinStandIn {
	static final String HOST = "mobwin.adserver.example", BASE = "http://" + HOST + "/";
	static final long SYS_VERSION = 3, APP_VERSION = 2;
	private static final AtomicInteger sessions = new AtomicInteger();
	/** The serving cell of each ad request that carried a location, "mcc/mnc/lac/cid". */
	public static final List<String> locations = Collections.synchronizedList(new ArrayList<String>());

	private static ArrayList<AdInfo> ads() {
		return new ArrayList<AdInfo>(Arrays.asList(
				new AdInfo(101, 0, new ArrayList<String>(Arrays.asList("看大片，上drareVik", "点击了解更多")), "", BASE + "land/101", "k101", 0, "", null),
				new AdInfo(102, 1, new ArrayList<String>(Arrays.asList("drareVik")), BASE + "img/102.png", BASE + "land/102", "k102", 0, "", null),
				new AdInfo(103, 0, new ArrayList<String>(Arrays.asList("新片图集", "滑动翻页")), "", BASE + "land/103", "k103", 1, "",
						new ArrayList<String>(Arrays.asList(BASE + "land/103/1", BASE + "land/103/2", BASE + "land/103/3")))));
	}

	public static void register() {
		StandInServer.route(HOST, 80, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				File file = new File("src/main/assets/mobwin", path.substring(path.lastIndexOf('/') + 1));
				if (path.startsWith("/res/") && file.isFile()) {
					StandInServer.reply(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
				} else if (path.startsWith("/img/")) {
					StandInServer.reply(ex, 200, "image/png", StandInServer.png(320, 50, 0x1565C0));
				} else if (path.startsWith("/land/")) {
					StandInServer.reply(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>Ad page " + path.substring(6) + "</h1></body></html>").getBytes("UTF-8"));
				} else {
					TarsStructBase res = answer(path.substring(path.lastIndexOf('/') + 1), StandInServer.body(ex));
					if (res == null)
						StandInServer.reply(ex, 404, "text/plain", "no such request".getBytes("UTF-8"));
					else
						StandInServer.reply(ex, 200, "application/octet-stream", res.toByteArray());
				}
			}
		});
	}

	private static <T extends TarsStructBase> T read(T req, byte[] body) {
		TarsInputStream in = new TarsInputStream(body);
		in.setServerEncoding("UTF-8");
		req.readFrom(in);
		return req;
	}

	private static String session(String sid) {
		return sid == null || sid.length() == 0 ? "s" + sessions.incrementAndGet() : sid;
	}

	static TarsStructBase answer(String name, byte[] body) {
		if (name.equals("MobWin.ReqAppLaunch")) {
			AppLaunchRequest r = read(new AppLaunchRequest(), body);
			if (r.app_info.app_id.length() == 0)
				return new ResAppLaunch((byte) 1, null, null, "");
			SettingVersions v = r.settingVerions == null ? new SettingVersions() : r.settingVerions;
			return new ResAppLaunch((byte) 0, sys(v), app(v), session(r.sid));
		}
		if (name.equals("MobWin.ReqActivateApp"))
			return new ActivateAppResponse((byte) 0, session(read(new ReqActivateApp(), body).sid));
		if (name.equals("MobWin.ReqGetAD")) {
			GetAdRequest r = read(new GetAdRequest(), body);
			if (r.loc != null && r.loc.gps != null && r.loc.gps.vLBSKeyData != null)
				try {
					locations.add(cell(r.loc.gps.vLBSKeyData, r.appInfo.app_key));
				} catch (RuntimeException e) {
					// the process's location client encoded it with another banner's key: the ad goes without it
				}
			if (r.appInfo.app_id.length() == 0)
				return new ResGetAd((byte) 1, new ArrayList(), null, null, "");
			// the batch starts after the ads already viewed, so rotation goes through all of them
			ArrayList<AdInfo> all = ads(), batch = new ArrayList<AdInfo>();
			int start = 0;
			for (Object o : r.viewCountList)
				start += ((AdViewAccInfo) o).view_count;
			for (int i = 0; i < Math.min(r.adAmount, all.size()); i++)
				batch.add(all.get((start + i) % all.size()));
			SettingVersions v = r.settingVersions == null ? new SettingVersions() : r.settingVersions;
			return new ResGetAd((byte) 0, batch, sys(v), app(v), session(r.sid));
		}
		if (name.equals("MobWin.ReqClickAD"))
			return new ClickAdResponse((byte) 0, "");
		if (name.equals("MobWin.ReqReportAdPlayInfo"))
			return new ResReportAdPlayInfo((byte) 0, "");
		return null;
	}

	/** The serving cell in the location client's packet: its device data, decoded with the app's key. */
	private static String cell(byte[] packet, String key) {
		UniAttribute outer = attributes(packet);
		byte[] data = decode(outer.getByClass("DeviceDataStr", new byte[0]), outer.getByClass("AuthName", ""), key);
		CellInfo c = attributes(data).getByClass("DeviceData", new DeviceDataRequest()).getStCurMeasure().getVCells().get(0);
		return c.shMcc + "/" + c.shMnc + "/" + c.iLac + "/" + c.iCellId;
	}

	/** The named attributes of a packet that com.a.b.a.e encoded (after its length, the request's tag 7). */
	private static UniAttribute attributes(byte[] packet) {
		UniAttribute a = new UniAttribute();
		a.setEncodeName("utf-8");
		a.decode(new TarsInputStream(Arrays.copyOfRange(packet, 4, packet.length)).read(new byte[0], 7, true));
		return a;
	}

	/** Undoes the stand-in liblbs (stubs/native/lbs.c): XOR with the same key stream, seeded from auth and key. */
	static byte[] decode(byte[] data, String auth, String key) {
		int s = 0x811C9DC5;
		for (char ch : (auth + key).toCharArray())
			s = (s ^ ch) * 16777619;
		byte[] out = data.clone();
		for (int i = 0; i < out.length; i++) {
			s = s * 1664525 + 1013904223;
			out[i] ^= s >>> 24;
		}
		return out;
	}

	private static SysSettings sys(SettingVersions v) {
		if (v.sysSetting == SYS_VERSION)
			return new SysSettings(false, SYS_VERSION, null, null, 0, 0, 0, 0f, null);
		HashMap<Integer, String> icons = new HashMap<Integer, String>();
		icons.put(1, BASE + "res/album.png");
		return new SysSettings(true, SYS_VERSION, icons, BASE + "res/", 2, 86400, 1, 0.5f, new HashMap<String, String>());
	}

	private static AppSettings app(SettingVersions v) {
		if (v.appSetting == APP_VERSION)
			return new AppSettings(false, APP_VERSION, 0, null, null, null);
		return new AppSettings(true, APP_VERSION, 1, new AppRefreshSetting(false, 20), new AppModeSetting(true, 0),
				new AppColorsSetting(true, "", "", "", ""));
	}
}
