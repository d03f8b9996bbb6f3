package server.utility.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * IPv4 addresses of this computer.
 */
public class InetAddrUtil {

	private static Logger log = LogManager.getLogger(InetAddrUtil.class.getName());

	/**
	 * The IPv4 addresses of the network interfaces that are up, comma separated, loopback last.
	 */
	public static String listIpAddress() {
		return String.join(",", getAddresses());
	}

	/**
	 * The IPv4 addresses of this computer for a choice list. The configured address comes first;
	 * it is added when the computer does not have it (yet), so it can still be selected.
	 */
	public static String[] listIpAddress(String current) {
		List<String> list = getAddresses();
		if (!StringUtil.isEmpty(current)) {
			// Removed first, then inserted at the front, so the configured address is listed once,
			// at the top.
			list.remove(current.trim());
			list.add(0, current.trim());
		}
		return list.toArray(new String[0]);
	}

	private static List<String> getAddresses() {
		List<String> result = new ArrayList<String>();
		List<String> loopback = new ArrayList<String>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp()) {
					continue;
				}
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (addr instanceof Inet4Address) {
						if (addr.isLoopbackAddress()) {
							loopback.add(addr.getHostAddress());
						} else {
							result.add(addr.getHostAddress());
						}
					}
				}
			}
		} catch (SocketException e) {
			// On an error the addresses collected so far are still returned.
			log.error("Can't list network interfaces: " + e.getMessage());
		}
		// Loopback comes after the real addresses, so the first entry is a network address when
		// one exists.
		result.addAll(loopback);
		if (result.isEmpty()) {
			// Never empty, so a choice list always has an entry.
			result.add("127.0.0.1");
		}
		return result;
	}
}
