/*
 * Lazy process-wide singleton built with double-checked locking on a volatile field; it reports an
 * offline user with empty name and id.
 */
package user.online;

import android.util.Log;

public class UserOnlineManager {
	private static volatile UserOnlineManager instance;
	public static int DEFAULT_DELAY = 500;
	public static UserOnlineManager getInstance() {
		if (instance == null) {
			synchronized (UserOnlineManager.class) {
				if (instance == null) {
					instance = new UserOnlineManager();
				}
			}
		}
		return instance;
	}
	public String getUserName(){
		return "";
	}
	public String getUserId(){
		return "";
	}
	public boolean isOnline(){
		return false;
	}
	public void logVerbose(String log){
		// Logs at info level, but only when verbose logging is enabled for the UserOnline tag.
		if (Log.isLoggable("UserOnline", Log.VERBOSE)) {
			Log.i("UserOnline", log);
		}
	}
}
