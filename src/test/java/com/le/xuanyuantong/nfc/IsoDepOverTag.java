/*
 * Replaces Robolectric's IsoDep behaviour so that connect, isConnected and transceive each call
 * the INfcTag service of the Tag the IsoDep was built from, using that Tag's service handle. A
 * failure of that service reaches callers as an IOException from connect and transceive, or as
 * false from isConnected. This is how app code sees a card that has left the phone.
 */
package com.le.xuanyuantong.nfc;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;

/**
 * The host's part for IsoDep: Robolectric's own IsoDep answers from a list set in advance; here, as
 * on a phone, connecting, presence and each exchange go to the Tag's service (the card stand-in).
 */
@Implements(IsoDep.class)
public class IsoDepOverTag extends ShadowBasicTagTechnology {
    private Tag tag;

    @Implementation
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    @Override
    protected void connect() throws IOException {
        try {
            // A non-zero status from the service counts as failure; super.connect marks the
            // technology connected only after a zero status.
            if (service().connect(tag.getServiceHandle(), TagTechnology.ISO_DEP) != 0) {
                throw new IOException("connect failed");
            }
        } catch (RemoteException e) {
            throw new IOException(e);
        }
        super.connect();
    }

    @Implementation
    @Override
    protected boolean isConnected() {
        try {
            // Both the shadow's own connected flag and the service's presence check must hold, so
            // a card taken away after connecting reads as disconnected.
            return super.isConnected() && service().isPresent(tag.getServiceHandle());
        } catch (RemoteException e) {
            return false;
        }
    }

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        TransceiveResult result;
        try {
            result = service().transceive(tag.getServiceHandle(), data, false);
        } catch (RemoteException e) {
            throw new IOException(e);
        }
        // A null result is turned into an IOException, so callers see one failure type;
        // getResponseOrThrow then returns the response bytes or throws.
        if (result == null) {
            throw new IOException("transceive failed");
        }
        return result.getResponseOrThrow();
    }

    /**
     * Looked up on every call rather than cached, so each operation uses whatever service the Tag
     * currently holds.
     */
    private INfcTag service() {
        return tag.getTagService();
    }
}
