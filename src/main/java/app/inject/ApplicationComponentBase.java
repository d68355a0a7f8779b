/*
 * Abstract base gathering the injection and entry-point interfaces for an application-level
 * component, declaring nothing itself.
 */
package app.inject;

import app.binding.BindingHolder;

public abstract class ApplicationComponentBase implements WatermarkItem, BindingHolder, ComponentTypes.RetainedComponentBuilderEntryPoint, ComponentTypes.FragmentGetContextFixEntryPoint, ComponentTypes.GeneratedComponent {
}
