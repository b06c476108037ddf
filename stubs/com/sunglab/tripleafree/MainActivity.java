// Stand-in for an effect renderer that is not rebuilt here: a plain screen.
package com.sunglab.tripleafree;

import android.app.Activity;

public class MainActivity extends Activity {
}
