// Stand-in for the PDF view fork's paint styler: given a Paint of the selection view, it styles it.
package function;

public interface ValueConsumer {

    void accept(Object value);
}
