/*
 * Gives every subclass a slide-up transition when it opens or launches an activity, and a
 * slide-down transition when it finishes, by overriding the lifecycle and start methods to call
 * overridePendingTransition after the superclass call.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorralix.starnova.R;

public abstract class AnimatedActivity extends BaseActivity2 implements View.OnClickListener{

    @Override
    public void finish() {
        super.finish();
        playExitAnimation();
    }

    public void playExitAnimation(){
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    public void playEnterAnimation(){
        overridePendingTransition(R.anim.slide_up, R.anim.no_change);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_up, R.anim.no_change);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        playEnterAnimation();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        playEnterAnimation();
    }
}
