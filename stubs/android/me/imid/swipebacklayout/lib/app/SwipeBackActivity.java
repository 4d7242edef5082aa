/*
 * Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout.lib.app), which no
 * registry here serves. EmBaseActivity extends it but calls none of its swipe-back API, so it is a
 * plain AppCompatActivity. It deliberately does not override findViewById: a non-generic override
 * returning View would break EmBaseActivity's uncast findViewById assignments.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of EmBaseActivity.
 */
public class SwipeBackActivity extends AppCompatActivity {
}
