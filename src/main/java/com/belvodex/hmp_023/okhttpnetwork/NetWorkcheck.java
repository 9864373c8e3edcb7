/*
 * Probes which of the intranet and extranet connectors answers. It builds the same line-test path
 * with the app id and device id for each, and lets LoginServerHelper.netWorkLineTest try both. The
 * returned string is compared with each URL, and a match on either sets
 * GlobleAPP.OutNetworkConnect to true; the method returns null.
 */
package com.belvodex.hmp_023.okhttpnetwork;

import android.content.Context;

import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_core.systemmgr.imp.LoginServerHelper;
import com.belvodex.hmp_login.service.impl.LoginService;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_login.util.NetWorkCheck;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.AppHelper;

public class NetWorkcheck extends LoginService {
	LoginServerHelper loginServerHelpers = new LoginServerHelper();

	public NetWorkcheck(Context ctx) {
		super(ctx);

	}

	@Override
	public NetWorkURL netWorkLineTest() {

		NetWorkURL intranetURL = NetWorkCheck.getIntranet();

		NetWorkURL extranetURL = NetWorkCheck.getExtranet();

		String param = "?appId=" + AppHelper.getInstance().getAppId()

				+ "&deviceid=" + LoginApplication.getInstance().getDeviceId_2();

		String url_Lan = intranetURL.getConnectorURL()

				+ ApiConfig.NETWORK_LINE_TEST + param;

		String url_WAN = extranetURL.getConnectorURL() +

		ApiConfig.NETWORK_LINE_TEST + param;

		String ReturnStr = "";
		try

		{

			// If this throws, the trace is printed and ReturnStr stays empty, so neither
			// comparison matches and the flag is left as it was.
			ReturnStr = loginServerHelpers.netWorkLineTest(

			url_WAN, url_Lan, "http");

		} catch (Exception e) {

			e.printStackTrace();

		}

		if (ReturnStr.equals(url_WAN)) {

			GlobleAPP.OutNetworkConnect = true;

		} else if (ReturnStr.equals(url_Lan)) {

			GlobleAPP.OutNetworkConnect = true;

		}

		return null;

	}

}
