package base;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's base screen: a FragmentActivity, so that every screen is a lifecycle owner.
 */
public class BaseActivity extends FragmentActivity {
}
