/*
 * Reports the contacts-dictionary preference from the InputPreferences service that ServiceLocator
 * returns for SERVICE_SETTING.
 */
package engine;

import app.emoji.InputPreferences;
import service.ServiceLocator;
import service.ServiceType;

public class ServiceSettings {
   public boolean isServiceSettingEnabled() {
      return ((InputPreferences)ServiceLocator.getService(ServiceType.SERVICE_SETTING)).useContactsDict();
   }
}
