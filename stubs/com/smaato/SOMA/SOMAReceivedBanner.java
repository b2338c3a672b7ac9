/* Stand-in for the Smaato ad SDK (com.smaato.SOMA): only the members that com.alvelin.adapters.SmaatoAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.smaato.SOMA;

public class SOMAReceivedBanner {
}
