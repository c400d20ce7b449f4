/*
 * Builds text for network diagnostics: reachability of a probe host and the configured host, proxy
 * settings, and VPN state. Each method catches its own exceptions, turns them into text rather
 * than throwing, and wraps the result in " [ ... ] ".
 */
package app.network.diagnostics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

import app.config7.EncodedStrings;
import hostconfig.HostConfigManager2;

public class NetworkDiagnostics {
	public static final String probeHost = EncodedStrings.decodeString("");
	public static String getPingResult() {
		String ping;
		try {
			ping = "";
			String hostname = HostConfigManager2.HostConfigManagerSingleton.instance.getHost().replace("https://", "");
			// The probe host is checked first, then the configured host.
			ArrayList<String> pList = new ArrayList<>(Arrays.asList(probeHost, hostname));
			for (int i = 0; i < pList.size(); i++) {
				// Each result is followed by " | ", so two hosts give "r1 | r2 | ".
				ping += pingHost(pList.get(i)) + " | ";
			}
		} catch (Exception e) {
			// An exception replaces any results already gathered.
			ping = "getPingResult, exception: " + e;
		}
		return " [ " + ping + " ] ";
	}
	public static String pingHost(String hostname) {
		String result;
		try {
			InetAddress inetAddress = InetAddress.getByName(hostname);
			// Resolution may need DNS; isReachable waits up to 500 ms; a failure in either becomes
			// "isReachable: false" with the exception message.
			result = "inetAddress: " + inetAddress + ", isReachable: " + inetAddress.isReachable(500);
		} catch (Exception e) {
			result = "isReachable: false, msg: " + e.getMessage();
		}
		return result;
	}
	public static String getProxyInfo() {
		String proxyInfo;
		try {
			String proxyHost = System.getProperty("http.proxyHost");
			String proxyPort = System.getProperty("http.proxyPort");
			boolean isUseProxy = proxyHost != null && proxyPort != null;
			// The host and port fields report whether each property is null, not its value: both
			// set gives "isUseProxy: true, proxyHost: false, proxyPort: false".
			proxyInfo = "isUseProxy: " + isUseProxy
					+ ", proxyHost: " + (proxyHost == null)
					+ ", proxyPort: " + (proxyPort == null);
		} catch (Exception e) {
			proxyInfo = "isUseProxy: unknown"
					+ ", proxyHost: unknown"
					+ ", proxyPort: unknown"
					+ ", exception: " + e;
		}
		return " [ " + proxyInfo + " ] ";
	}
	public static String getVpnInfo(Context context) {
		String vpnInfo;
		try {
			@SuppressWarnings("ConstantConditions")
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Network activeNetwork = connectivityManager.getActiveNetwork();
			// With no active network the capabilities come back null, so the next line throws and
			// the catch reports "unknown".
			NetworkCapabilities netCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
			vpnInfo = "isVpnConnected: " + netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
			// Capabilities print as their numeric constants.
			vpnInfo += ", Capabilities = " + Arrays.toString(netCapabilities.getCapabilities());
		} catch (Exception e) {
			vpnInfo = "isVpnConnected: unknown"
					+ ", exception: " + e;
		}
		return " [ " + vpnInfo + " ] ";
	}
}
