// Stand-in for ExoPlayer's RTMP extension, whose native client can't run here: open() always fails.
package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;

public final class RtmpDataSourceFactory implements DataSource.Factory {
    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private Uri uri;

            public void addTransferListener(TransferListener l) {}

            public long open(DataSpec spec) throws IOException {
                uri = spec.uri;
                throw new IOException("RTMP is not available here: " + uri);
            }
            // read always throws here, where the real source returns stream bytes after open.
            public int read(byte[] buf, int off, int len) throws IOException { throw new IOException("not open"); }
            public Uri getUri() { return uri; }
            public void close() {}
        };
    }
}
