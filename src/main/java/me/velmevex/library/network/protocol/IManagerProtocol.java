/*
 * Declares what a network manager must supply: app version, protocol version, app type, platform
 * and language, a logging hook that takes an exception, a default token and a way to refresh one,
 * and a Facebook authorization request built from an OAuth code.
 */
package me.velmevex.library.network.protocol;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestAuthorizeByFacebook;
import me.velmevex.library.entity.type.AppType;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.entity.type.Language;

public interface IManagerProtocol {
	String getAppVersion();
	String getVersion();
	AppType getAppType();
	DeviceType getPlatform();
	Language getLanguage();
	void setLog(String TAG, String Function, String Comment, Exception e);
	Token getDefaultToken();
	void refreshToken(Token token);
	
	RequestAuthorizeByFacebook getAuthorizeByFacebook(String user_facebook_oauth_code);
}
