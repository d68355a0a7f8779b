/*
 * Collects the injector and entry-point interfaces that ActivityComponent implements into one
 * abstract base with no members of its own.
 */
package app.inject;

import app.home.HomeInjector;
import app.photo.PostLoginCoroutine;
import app.settings.SettingsActivityInjector;
import app.watermark.callbacks.WatermarkInjector;
import invite.InviteInjector;

public abstract class ActivityComponentBase implements HomeInjector, SettingsActivityInjector, InviteInjector, PostLoginCoroutine, WatermarkInjector, ComponentTypes.ActivityEntryPoint, ComponentTypes.ViewModelComponentBuilderEntryPoint, ComponentTypes.GeneratedComponent {
}
