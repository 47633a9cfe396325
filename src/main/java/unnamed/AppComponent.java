/*
 * Exposes the app-wide Context, under the name intruderShootAdapterDependency, to components that
 * depend on this one.
 */
package unnamed;

import android.content.Context;

/**
 * The application's component. Activity components depend on it for the app-wide Context.
 */
public interface AppComponent {
    Context intruderShootAdapterDependency();
}
