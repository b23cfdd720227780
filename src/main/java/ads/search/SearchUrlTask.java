/*
 * Builds a URL on a background thread and loads it into the owner's WebView on the UI thread.
 * doInBackground gathers fixed and map-supplied query parameters into a Uri, keeps only its
 * encoded query, and joins that to the string from h5() after a '#'. onPostExecute then loads the
 * result.
 */
package ads.search;

import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.za_2;
import com.google.android.gms.internal.ads.zzbkc;

import java.util.Set;
import java.util.TreeMap;

/** Background task for generating the search ad url. */
public final class SearchUrlTask extends AsyncTask<Void, Void, String> {

  public final zzs context;

  public SearchUrlTask(zzs owner) {
    this.context = owner;
  }

  @Override
  public final String doInBackground(Void... voids) {
    zzs zzs = this.context;
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("https://");
    zzbkc endpointFlag = zzbkc.d;
    builder.appendEncodedPath((String) endpointFlag.c());
    za_2 searchConfig = zzs.D;
    String query = (String) searchConfig.D;
    // The query parameter is added only when non-null, while pubId and mappver are always
    // appended.
    if (query != null) {
      builder.appendQueryParameter("query", query);
    }
    String pubId = (String) searchConfig.y;
    builder.appendQueryParameter("pubId", pubId);
    String mapVersion = (String) searchConfig.F;
    builder.appendQueryParameter("mappver", mapVersion);
    TreeMap map = (TreeMap) searchConfig.C;
    // TreeMap iterates in sorted key order, so these parameters follow mappver in key order.
    for (String key : (Set<String>) map.keySet()) {
      builder.appendQueryParameter(key, (String) map.get(key));
    }
    Uri uri = builder.build();
    String paramsString = uri.getEncodedQuery();
    String hostUrl = zzs.h5();
    int len = hostUrl.length();
    // String.valueOf keeps a null query from throwing, and append writes it as the four characters
    // "null", so the capacity still matches.
    int n = String.valueOf(paramsString).length();
    StringBuilder sb = new StringBuilder(len + 1 + n);
    sb.append(hostUrl);
    sb.append("#");
    sb.append(paramsString);
    return sb.toString();
  }

  @Override
  public final void onPostExecute(String result) {
    WebView webView = this.context.E;
    // A missing WebView or a null result leaves the view untouched.
    if (webView != null && result != null) {
      webView.loadUrl(result);
    }
  }
}
