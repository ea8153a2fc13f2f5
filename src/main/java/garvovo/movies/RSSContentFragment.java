/*
 * newInstance stores one item's fields and the showDetails flag as fragment arguments, which the
 * framework keeps when it recreates the fragment. onCreateView fills the title and date, hides
 * them without showDetails, and loads the content as HTML with the link as base URL, so relative
 * links and images resolve against it. onLoadingStarted and onLoadingFinished show and hide the
 * progress bar; they are meant for the RssWebViewClient that is given this fragment.
 */
package garvovo.movies;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one RSS item: its title and date (only with showDetails) and its content in a WebView.
 */
public class RSSContentFragment extends Fragment {

    /** True while the WebView loads a page. */
    boolean loading;

    private ProgressBar progressBar;

    static RSSContentFragment newInstance(String title, String link, String content, String date,
            boolean showDetails) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("content", content);
        args.putString("date", date);
        args.putBoolean("showDetails", showDetails);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        // A missing key would give false. newInstance always sets it.
        boolean showDetails = args.getBoolean("showDetails");
        TextView title = (TextView) view.findViewById(R.id.rss_title);
        title.setText(args.getString("title"));
        title.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        TextView date = (TextView) view.findViewById(R.id.rss_date);
        date.setText(args.getString("date"));
        // The date is hidden when its text is empty, even with showDetails. A null date leaves the
        // view empty, so it is hidden too.
        date.setVisibility(showDetails && date.length() > 0 ? View.VISIBLE : View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.rss_progress);
        WebView webView = (WebView) view.findViewById(R.id.rss_content);
        webView.setWebViewClient(new RssWebViewClient(this));
        // The link is used as the base URL and the history URL is null. The content is taken as
        // UTF-8 HTML.
        webView.loadDataWithBaseURL(args.getString("link"), args.getString("content"), "text/html", "utf-8", null);
        return view;
    }

    void onLoadingStarted() {
        // progressBar is assigned in onCreateView, so this must not run before the view exists.
        progressBar.setVisibility(View.VISIBLE);
    }

    void onLoadingFinished() {
        progressBar.setVisibility(View.GONE);
    }
}
