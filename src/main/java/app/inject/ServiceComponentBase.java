/*
 * Abstract base combining the settings, team, config injector and fragment entry-point interfaces,
 * with no members.
 */
package app.inject;

import app.photo.AppConfig;
import app.photo.MyTeamBinding;
import app.settings.SettingsFragmentInjector;

public abstract class ServiceComponentBase implements SettingsFragmentInjector, MyTeamBinding, AppConfig, ComponentTypes.FragmentEntryPoint, ComponentTypes.GeneratedComponent {
}
