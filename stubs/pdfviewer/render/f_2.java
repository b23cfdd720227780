// Stand-in for the PDF view library's error listener: called when a document cannot be opened or a
// page cannot be rendered.
package pdfviewer.render;

public interface f_2 {

    void a(Throwable t);
}
