/*
 * Lists the files in the app's image directory as a three-column grid, loaded on a background task
 * and reloaded by swipe. onCreateView finds the views, reads the screen size, applies padding and
 * calls setupList, which starts the first LoadImagesTask and attaches the tap and refresh
 * listeners. Each task hides the grid and shows the progress bar, fills imagePaths through
 * loadImageFiles off the main thread, then shows either the grid with a new ImageAdapter or the
 * empty message. A tap writes the chosen path and flags into FilterConfig's static fields and
 * opens World_ShareActivity with that path.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import world.media.glitchphoto.glitchvideo.effect.maker.R;
import world.media.glitchphoto.glitchvideo.effect.maker.World_CreationActivity;
import world.media.glitchphoto.glitchvideo.effect.maker.World_ShareActivity;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;
import world.media.glitchphoto.glitchvideo.effect.maker.util.GridSpacingDecoration;
import world.media.glitchphoto.glitchvideo.effect.maker.util.ImageAdapter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.RecyclerItemClickListener;

public class ImageFragment extends Fragment {
    int screenWidth, screenHeight;
    ImageAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Filled by loadImageFiles; a grid position is used directly as an index into it.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ProgressBar progressBar;
    TextView emptyView;
    SwipeRefreshLayout refreshLayout;
    Context context;

    /**
     * Padding scales with screen width against 1080 pixels using integer division: 15 px at 1080
     * wide, and 10 px at 720 wide (10800 / 1080).
     */
    private void applyPadding() {
        recyclerView.setPadding(
            ((15 * screenWidth) / 1080),
            0,
            ((15 * screenWidth) / 1080),
            0
        );
    }

    private void setupList() {
        // Three columns, matching the span count given to GridSpacingDecoration, whose spacing
        // uses the same 15/1080 scaling.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, ((15 * screenWidth) / 1080), true));
        recyclerView.setVisibility(View.GONE);
        // The first load starts before the listeners below are attached; the grid stays hidden
        // until the load ends.
        new LoadImagesTask().execute();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An image tap sets contentType 0 and sourceMode 1, while VideoFragment sets
                // contentType 1 for a video. The interstitial is tried only when a network is
                // reported available.
                String path = imagePaths.get(position);
                FilterConfig.contentType = 0;
                FilterConfig.sourceMode = 1;
                FilterConfig.currentName = path;

                Intent shareIntent = new Intent(context, World_ShareActivity.class);
                shareIntent.putExtra("path", path);
                startActivity(shareIntent);
                if (isNetworkAvailable()) World_CreationActivity.showInterstitial();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Each pull starts a new task, and that task turns the refresh indicator off when it
        // finishes.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadImagesTask().execute();
            }
        });
    }


    /**
     * Returns false when there is no active network. Otherwise it returns true only if the network
     * is connected or connecting, available and connected; the last two checks come from a second
     * getActiveNetworkInfo call.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * Every entry the directory lists, subdirectories included, is added as an absolute path in
     * listFiles order, which is unspecified. If the directory is missing or cannot be read,
     * listFiles returns null and the list stays empty.
     */
    public void loadImageFiles() {
        imagePaths.clear();
        File imageDir = new File(FileUtils.getImageDirectory(context));
        File[] imageFiles = imageDir.listFiles();
        if (imageFiles != null) for (File file : imageFiles)
            imagePaths.add(file.getAbsolutePath());
    }

    /**
     * context must be set from getActivity before setupList, which uses it for the layout manager,
     * the listener and the task.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.frag_image, container, false);
        context = getActivity();
        recyclerView = layout.findViewById(R.id.rcvimage);
        progressBar = layout.findViewById(R.id.ipbar);
        emptyView = layout.findViewById(R.id.tvinothing);
        refreshLayout = layout.findViewById(R.id.iswipe);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        applyPadding();
        setupList();
        return layout;
    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the spinner appears and the old
            // grid hides at once.
            super.onPreExecute();
            imagePaths.clear();
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadImageFiles();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // When there are no files, emptyView is shown; otherwise a new adapter is built on
            // each load rather than updating the old one.
            if (imagePaths.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                adapter = new ImageAdapter(context, imagePaths);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Refreshing is cleared only when refreshLayout.isRefreshing() returns true.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }
}
