/*
 * Holds one process-wide IManagerProtocol, which setManagerProtocol stores on the shared instance
 * and getManagerProtocol returns, or null until something sets it.
 */
package me.velmevex.library.network.manager;

import me.velmevex.library.network.protocol.IManagerProtocol;

public class ManagerFactory {

	private static ManagerFactory instance;

	private IManagerProtocol managerProtocol;

	private ManagerFactory() {}

	public static ManagerFactory getInstance() {
		if (instance == null) {
			instance = new ManagerFactory();
		}
		return instance;
	}

	public IManagerProtocol getManagerProtocol() {
		return managerProtocol;
	}

	public void setManagerProtocol(IManagerProtocol managerProtocol) {
		this.managerProtocol = managerProtocol;
	}

}
