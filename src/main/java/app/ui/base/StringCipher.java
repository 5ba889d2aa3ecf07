package app.ui.base;

public class StringCipher {
    public static class Decryptor {
        // The code hides strings through this call. By the owner's rule no decoder is written
        // here: the argument comes back unchanged.
        public static String decode(String encoded) {
            return encoded;
        }
    }
}
