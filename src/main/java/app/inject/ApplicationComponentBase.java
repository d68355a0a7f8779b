package app.inject;

import app.binding.BindingHolder;

/**
 * Gathers the interfaces an application-level component must implement. It has no members.
 */
public abstract class ApplicationComponentBase implements WatermarkItem, BindingHolder, v8.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, a9.a_2 {
}
