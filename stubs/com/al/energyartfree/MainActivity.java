// Stand-in for an effect renderer that is not rebuilt here: a plain screen.
package com.al.energyartfree;

import android.app.Activity;

public class MainActivity extends Activity {
}
