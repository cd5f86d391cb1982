/*
 * Shows a titled web page, taken from the "title" and "url" intent extras, in a WebViewWrapper,
 * and lets the page pick an image to upload. WebChromeClientImpl keeps the page's file callback
 * and opens a content chooser with request code 1. onActivityResult then turns the picked Uri into
 * a file path through getFilePathFromUri and queryFilePath, hands the page either a file Uri or
 * the original Uri, and clears the stored callbacks. The back key steps back through web history
 * before leaving, and pause, resume and destroy are passed on to the wrapper.
 */
package com.elvorio.find.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvorio.find.R;
import com.elvorio.find.weight.WebViewWrapper;

import java.io.File;

import unnamed.NetworkUtils;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Holds the pending file callback between the chooser launch and onActivityResult, which reads
     * and clears it through the activity's chromeClient field.
     */
    public class WebChromeClientImpl extends WebChromeClient {
        public ValueCallback<Uri[]> uploadMessageAboveL; //Android 开放本地文件访问
        public ValueCallback<Uri> uploadMessage;
        public Activity activity;

        public WebChromeClientImpl(Activity activity) {
            this.activity = activity;
        }

        /**
         * Returning true tells the WebView the app handles the request, so the stored callback
         * must later receive a value, null on cancel, before the page can open another chooser.
         * Only images are offered, and request code 1 is the code onActivityResult matches.
         */
        @Override//Android 开放本地文件访问
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"), 1);
            return true;
        }

    }

    public final WebChromeClientImpl chromeClient = new WebChromeClientImpl(this);//Android 开放本地文件

    public TextView errorView;
    public ImageView backImageView;

    public WebViewWrapper webViewWrapper;

    public String url;

    /**
     * 根据Uri和selection来查询真实的文件路径
     *
     * @param uri:文件的Uri
     * @param selection   选择器
     * @return 文件的真实路径
     */
    public final String queryFilePath(Uri uri, String selection) {
        // Queries with no projection and reads the path column from the first row. The cursor is
        // closed in finally even if reading throws, and a null cursor or an empty result gives
        // null.
        ContentResolver contentResolver = getContentResolver();
        String filePath = null;

        Cursor cursor = contentResolver.query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                // A provider without the path column gives -1, and the path stays null.
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst() && column >= 0) {
                    filePath = cursor.getString(column);
                }
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 根据Uri的类型的不同来选择不同的处理方式来返回真实的文件路径
     *
     * @param uri 文件的Uri
     * @return 文件路径
     */
    @SuppressLint("ObsoleteSdkInt")
    public final String getFilePathFromUri(Uri uri) {
        // Returns null when the Uri can't be mapped: other document authorities, other schemes and
        // lookups with no row all fall through.
        String filePath = null;
        // Up to API 18 there are no document Uris, so the Uri is queried directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            filePath = queryFilePath(uri, null);
        } else {
            // 如果是Document类型的Uri，则通过document id来处理
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // A media document id has the form type:rowid, for example image:42 gives id
                    // 42 and the selection _id=42. The lookup uses the images table whatever the
                    // type prefix is.
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    filePath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The downloads document id is parsed as a long. Newer versions give ids such as
                    // "msf:42", which are no public_downloads row, so the path stays null.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        filePath = queryFilePath(contentUri, null);
                    } catch (NumberFormatException e) {
                        filePath = null;
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Other content Uris are asked for their path column directly, while file Uris
                // already carry the path.
                filePath = queryFilePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }

    public final void initWebView() {
        webViewWrapper = findViewById(R.id.webView);
        // The custom chrome client is set before any page loads, so file inputs on the page reach
        // onShowFileChooser.
        webViewWrapper.getWebView().setWebChromeClient(chromeClient);
        webViewWrapper.setWebViewListener(new WebViewWrapper.WebViewListener() {
            @Override
            public void onPageLoaded() {

                // Connectivity is checked when a page finishes loading. Without a network the page
                // is hidden and an error text and back image are shown in its place.
                if (NetworkUtils.isNetworkAvailable(WebViewActivity.this)) {
                    backImageView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    webViewWrapper.setVisibility(View.VISIBLE);
                } else {
                    backImageView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText("网络故障，请检查网络后刷新");
                    webViewWrapper.setVisibility(View.GONE);
                }

            }

            @Override
            public void onLoadError() {

            }
        });

        webViewWrapper.setOnItemClickListeners(new WebViewWrapper.WebItemListener() {
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);//Android 开放本地文件访问
        // Each stored callback gets an answer: a single Uri, an array of one Uri, or null when the
        // picker was cancelled or returned no data.
        if (requestCode == 1) {
            if (null != chromeClient.uploadMessage) {
                Uri result =
                        intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    String path = getFilePathFromUri(result);
                    // 无法解析出文件路径时直接返回原始Uri
                    Uri uri = path != null ? Uri.fromFile(new File(path)) : result;
                    chromeClient.uploadMessage.onReceiveValue(uri);
                } else {
                    chromeClient.uploadMessage.onReceiveValue(null);
                }
            }

            if (null != chromeClient.uploadMessageAboveL) {
                Uri result =
                        intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    String path = getFilePathFromUri(result);
                    // 无法解析出文件路径时直接返回原始Uri
                    Uri uri = path != null ? Uri.fromFile(new File(path)) : result;
                    chromeClient.uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                } else {
                    chromeClient.uploadMessageAboveL.onReceiveValue(null);
                }
            }
            // Clearing both callbacks after every result means the next chooser starts fresh and
            // each callback is answered at most once.
            chromeClient.uploadMessage = null;
            chromeClient.uploadMessageAboveL = null;
        }

    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        //设置状态栏字体暗色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the status bar icons are drawn dark for a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        errorView = findViewById(R.id.errorView);
        backImageView = findViewById(R.id.backImageView);

        // initWebView runs before the load, so the chrome client and page listener are in place
        // when the page starts loading.
        initWebView();

        TextView titleView = findViewById(R.id.titleView);
        Intent intent = getIntent();
        titleView.setText(intent.getStringExtra("title"));
        url = intent.getStringExtra("url");
        webViewWrapper.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // The web view is released before the activity's own teardown in super.onDestroy.
        webViewWrapper.destroyWebView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through web history, and only when there is none does the default
            // handling close the activity.
            if (webViewWrapper.goBackIfPossible()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewWrapper.pauseWeb();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewWrapper.resumeWeb();
    }

}
