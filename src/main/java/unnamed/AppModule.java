/*
 * Keeps the Application passed in at construction and returns it from provideContext, so whatever
 * asks the component for a Context gets the application, never an activity.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Dagger module of the application component: provides the application as the app-wide Context.
 */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Context provideContext() {
        return application;
    }
}
