package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat base of every screen of the app.
 */
public class BaseActivity extends AppCompatActivity {
}
