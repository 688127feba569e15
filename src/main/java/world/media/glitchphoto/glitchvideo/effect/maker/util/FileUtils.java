/*
 * Static helpers that decode an image from a content Uri, create output folders under external
 * storage, and show or print short messages. getImageDirectory and getVideoDirectory each call
 * getAppDirectory and add a named subfolder, and every level runs mkdirs before returning its
 * absolute path.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import world.media.glitchphoto.glitchvideo.effect.maker.R;

public class FileUtils {
    /**
     * Returns null when opening the descriptor throws IOException, which is caught and printed, or
     * when BitmapFactory cannot decode the data.
     */
    public static Bitmap loadBitmap(Context context, Uri uri)
    {
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();

            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    public static String getAppDirectory(Context c){
        // The folder name comes from the app_name string resource, so changing that string changes
        // where all output folders are placed.
        File dir=new File(Environment.getExternalStorageDirectory().toString()+ "/"+c.getResources().getString(R.string.app_name));
        dir.mkdirs();
       return dir.getAbsolutePath();
    }
    public static void showToast(Context c, String msg){
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
    public static void logMessage(String tag,String msg){
        // Prints to standard output as "tag : msg", not through android.util.Log.
        System.out.println(tag+" : "+msg);
    }

    public static String getImageDirectory(Context c){
        File dir=new File(getAppDirectory(c),"Glitch Image");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
    public static String getVideoDirectory(Context c){
        File dir=new File(getAppDirectory(c),"Glitch Video");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

}
