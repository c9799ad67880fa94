package spinner.free;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start on Robolectric's phone: mvn test -Dtest=StartApp, printing what the app logs. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        System.out.println("Started " + AppStart.launch().get());
    }
}
