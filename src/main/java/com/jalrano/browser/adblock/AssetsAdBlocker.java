/*
 * Blocks ads by exact host name, using a host list read from the app's hosts.txt asset. The
 * constructor subscribes to loadHostsFile, which reads the file one line at a time. parseString
 * turns each line into zero or more host names and collects them in a list. Only after the whole
 * file is read are they added to blockedDomainsList. isAd reduces a URL to its host with
 * getDomainName and checks whether that host is in the set.
 */
package com.jalrano.browser.adblock;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.anthonycr.bonsai.Completable;
import com.anthonycr.bonsai.CompletableAction;
import com.anthonycr.bonsai.CompletableSubscriber;
import com.jalrano.browser.utils.StringBuilderUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AssetsAdBlocker implements AdBlocker {
    /**
     * Filled once per subscription of loadHostsFile and only read afterwards. Lookup is exact, so
     * listing ads.example.com does not match x.ads.example.com.
     */
    private Set<String> blockedDomainsList = new HashSet<>();
    private Context mContext;

    /**
     * Reads hosts.txt from the assets of the given Context once, before returning.
     */
    public AssetsAdBlocker(Context context) {
        mContext = context;
        // The result of subscribe is not kept, and the Completable is not subscribed again, so the
        // file is loaded only this once.
        loadHostsFile().subscribe();
    }

    /**
     * Nothing is read until the returned Completable is subscribed; until then isAd returns false
     * for every URL. Read errors are printed and passed on to the subscriber.
     */
    private Completable loadHostsFile() {
        return Completable.create(new CompletableAction() {

            @Override
            public void onSubscribe(@NonNull CompletableSubscriber subscriber) {
                final AssetManager asset = mContext.getAssets();
                try (BufferedReader reader =
                             new BufferedReader(new InputStreamReader(asset.open("hosts.txt")))) {


                    // One builder is reused for every line. It is cleared after each parse so that
                    // text from one line never carries into the next.
                    final StringBuilder lineBuilder = new StringBuilder();


                    final ArrayList<String> domains = new ArrayList<>(1);
                    String str;
                    while ((str = reader.readLine()) != null) {
                        lineBuilder.append(str);
                        parseString(lineBuilder, domains);
                        lineBuilder.setLength(0);
                    }

                    // Hosts reach the set only after the read succeeds. An IOException partway
                    // through leaves the set as it was, with no partial entries.
                    blockedDomainsList.addAll(domains);
                    subscriber.onComplete();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

    }

    private void parseString(StringBuilder lineBuilder, ArrayList<String> parsedList) {
        if (StringBuilderUtils.isEmpty(lineBuilder)
                || StringBuilderUtils.startsWith(lineBuilder, "#")) {
            return;
        }

        // Every occurrence of these loopback addresses is removed, wherever it appears in the
        // line, not only at its start.
        StringBuilderUtils.replace(lineBuilder, "127.0.0.1", "");
        StringBuilderUtils.replace(lineBuilder, "0.0.0.0", "");
        StringBuilderUtils.replace(lineBuilder, "::1", "");
        StringBuilderUtils.replace(lineBuilder, "\t", "");

        final int comment = lineBuilder.indexOf("#");
        if (comment >= 0) {
            lineBuilder.replace(comment, lineBuilder.length(), "");
        }

        StringBuilderUtils.trim(lineBuilder);

        // After the address is stripped, a bare "localhost" entry is skipped so that the local
        // host is never blocked.
        if (StringBuilderUtils.isEmpty(lineBuilder)
                || StringBuilderUtils.equals(lineBuilder, "localhost")) {
            return;
        }

        // Splits the remaining text on spaces. For "a.test b.test", the first pass adds "a.test"
        // and leaves "b.test", which the check below adds.
        while (StringBuilderUtils.contains(lineBuilder, " ")) {
            int space = lineBuilder.indexOf(" ");
            StringBuilder partial = StringBuilderUtils.substring(lineBuilder, 0, space);
            StringBuilderUtils.trim(partial);
            parsedList.add(partial.toString());
            lineBuilder.delete(0, space);
            StringBuilderUtils.trim(lineBuilder);
        }

        if (lineBuilder.length() > 0) {
            parsedList.add(lineBuilder.toString());
        }
    }

    private String getDomainName(String url) throws URISyntaxException {
        String mutableUrl = url;
        int index = mutableUrl.indexOf('/', 8);
        if (index != -1) {
            mutableUrl = mutableUrl.substring(0, index);
        }

        final URI uri = new URI(mutableUrl);
        final String domain = uri.getHost();
        if (domain != null) {
            mutableUrl = domain.startsWith("www.") ? domain.substring(4) : domain;
        }

        return mutableUrl;
    }

    @Override
    public boolean isAd(String url) {
        if (url == null) {
            return false;
        } else {
            String domain = null;
            // A URL that java.net.URI rejects is treated as not an ad rather than passing the
            // exception to the caller.
            try {
                domain = getDomainName(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
            return blockedDomainsList.contains(domain);
        }
    }
}
