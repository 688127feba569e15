/*
 * Lists the files in the app's video directory as a two-column grid, loaded on a background task
 * and reloaded by swipe. This is the same directory in which World_VideoEditActivity builds its
 * .mp4 path. onCreateView finds the views and calls setupList, which reads the screen size, sets
 * spacing and padding, starts the first LoadVideosTask and attaches the tap and refresh listeners.
 * Each task hides the grid, fills videoPaths through loadVideoFiles off the main thread, then
 * shows either the grid with a new VideoAdapter or the empty message. A tap writes the path and
 * flags into FilterConfig's static fields and opens World_ShareActivity.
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
import world.media.glitchphoto.glitchvideo.effect.maker.util.RecyclerItemClickListener;
import world.media.glitchphoto.glitchvideo.effect.maker.util.VideoAdapter;

public class VideoFragment extends Fragment {
    int screenWidth, screenHeight;
    VideoAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<String> videoPaths = new ArrayList<String>();
    ProgressBar progressBar;
    Context context;
    TextView emptyView;
    SwipeRefreshLayout refreshLayout;

    private void setupList() {
        // Screen size is read here, before it scales the spacing and padding below.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns; spacing is 20 px at 1080 wide and 13 px at 720 wide (14400 / 1080 with
        // integer division).
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, ((20 * screenWidth) / 1080), true));
        recyclerView.setVisibility(View.GONE);
        // Side padding is 10 px at 1080 wide and 6 px at 720 wide (7200 / 1080, rounded down).
        recyclerView.setPadding(
            ((10 * screenWidth) / 1080),
            0,
            ((10 * screenWidth) / 1080),
            0
        );

        // The first load starts before the listeners are attached; the grid stays hidden until the
        // load ends.
        new LoadVideosTask().execute();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A video tap sets contentType 1 and sourceMode 1, while ImageFragment sets
                // contentType 0 for an image.
                String path = videoPaths.get(position);
                FilterConfig.contentType = 1;
                FilterConfig.sourceMode = 1;
                FilterConfig.currentName = path;

                // The share screen opens with the tapped path whether or not an ad follows.
                Intent shareIntent = new Intent(context, World_ShareActivity.class);
                shareIntent.putExtra("path", path);
                startActivity(shareIntent);

                // The interstitial is requested only when isNetworkAvailable reports a usable
                // network.
                if (isNetworkAvailable()) {
                    World_CreationActivity.showInterstitial();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Each pull starts a new task, which also turns off the refresh indicator when it is done.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadVideosTask().execute();
            }
        });
    }


    /**
     * Returns false when there is no active network. Otherwise it returns true only if the network
     * is connected or connecting, available and connected; the last two checks ask
     * getActiveNetworkInfo again.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * Every entry in the directory, subdirectories included, is added as an absolute path in
     * listFiles order, which is unspecified. A missing or unreadable directory makes listFiles
     * return null and leaves the list empty.
     */
    public void loadVideoFiles() {
        videoPaths.clear();
        File videoDir = new File(FileUtils.getVideoDirectory(context));
        File[] videoFiles = videoDir.listFiles();
        if (videoFiles != null) for (File file : videoFiles)
            videoPaths.add(file.getAbsolutePath());
    }

    /**
     * context is set before setupList, which needs it for the layout manager, the listener and the
     * task.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.frag_video, container, false);
        context = getActivity();
        recyclerView = layout.findViewById(R.id.rcvvideo);
        progressBar = layout.findViewById(R.id.vpbar);
        emptyView = layout.findViewById(R.id.tvvnothing);
        refreshLayout = layout.findViewById(R.id.vswipe);
        setupList();
        return layout;
    }

    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the spinner appears and the grid
            // hides at once.
            super.onPreExecute();
            videoPaths.clear();
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadVideoFiles();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // When there are no files, emptyView is shown; otherwise a fresh adapter is built on
            // each load instead of updating the old one.
            if (videoPaths.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                adapter = new VideoAdapter(context, videoPaths);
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
