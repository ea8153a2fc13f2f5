package garvovo.movies;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Used for handling link clicks inside the web view of RSSContentFragment
 */
final class RssWebViewClient extends WebViewClient 
{
    /**
     * The RSS content fragment
     */
    final RSSContentFragment fragment;

    /**
     * RssWebViewClient constructor implementation
     */
    RssWebViewClient(RSSContentFragment fragment) 
    {
    	super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) 
    {
        // The flag is set before the callback so onLoadingFinished sees the updated state;
        // onPageStarted uses the same order.
        fragment.loading = false;
    	fragment.onLoadingFinished();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) 
    {
    	fragment.loading = true;
        fragment.onLoadingStarted();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) 
    {
        if (url.startsWith("tel:")) 
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(intent);
            }
            catch (Exception e)
            {
                // Falls back to loading in place when no dialer handles the intent or starting it
                // fails.
                webView.loadUrl(url);
            }
        }
        else
        {
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) 
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    fragment.startActivity(intent);
                }
                catch (Exception e)
                {
                    webView.loadUrl(url);
                }
            } 
            else
            {
            	WebView.HitTestResult ref = webView.getHitTestResult();
                boolean isURL = false;
            	if ( ref != null)
            	{
	            	// UNKNOWN_TYPE: the navigation did not come from a tapped element, so it stays
	            	// in the WebView.
	            	isURL = ref.getType() != WebView.HitTestResult.UNKNOWN_TYPE;
				}
                if (isURL)
				{
                    try
                    {
                        // Asset URLs point at files bundled with the app, so they stay in the
                        // WebView instead of a browser.
                        if (!URLUtil.isAssetUrl(url))
                        {
                            try
                            {
                                BrowserLauncher.openUrl(webView.getContext(), url);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                webView.loadUrl(url);
                            }
                        }
                        else
                        {
                            webView.loadUrl(url);
                        }
                    } 
                    catch (Exception e)
                    {
                        // Catches any other failure from the URL check or the launcher and loads
                        // in place.
                        webView.loadUrl(url);
                    }
				}
                 else
                 {
                	 webView.loadUrl(url);
                 }
			}
        }
        return true;
    }
}
