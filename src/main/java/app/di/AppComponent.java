/*
 * Declares the two injection entry points, one for the activity and one for the application.
 */
package app.di;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.activity.AjourActivity;

public interface AppComponent {

  void injectActivity(AjourActivity activity);

  void injectApplication(AjourApplication application);
}
