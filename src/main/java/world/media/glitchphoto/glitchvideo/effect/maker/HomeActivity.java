package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen: opens the photo, video and My Creation screens. World_ShareActivity finishes
 * instance and starts a fresh one after a new glitch is saved.
 */
public class HomeActivity extends AppCompatActivity {

    public static HomeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        instance = this;
    }

    public void photo(View view) {
        startActivity(new Intent(this, World_SelectImageActivity.class));
    }

    public void video(View view) {
        startActivity(new Intent(this, World_SelectVideoActivity.class));
    }

    public void creation(View view) {
        startActivity(new Intent(this, World_CreationActivity.class));
    }
}
