/*
 * Key contract: implementers feed their identity into a message digest and redeclare equals and
 * hashCode, with charset as the shared UTF-8 encoding for key text.
 */
package app.option;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset charset = Charset.forName("UTF-8");

    void updateDigest(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
