/*
 * Declares a source of products as a raw list, with a separate initialize step.
 */
package app.pay.data;

import java.util.List;

public interface ProductSource {
    List getProducts();

    void initialize();
}
