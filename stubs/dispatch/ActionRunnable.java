// Stand-in for the PDF view library's posted result steps: hands what the render thread made to
// the PDFView on the main thread. Kind 19 delivers a rendered part, kind 20 a page that failed.
package dispatch;

import errors.PdfException;
import model.RenderResult;
import pdfviewer.render.RenderingHandler;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object arg;

    public ActionRunnable(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        RenderingHandler handler = (RenderingHandler) owner;
        switch (kind) {
            case 19:
                handler.pdfView.onBitmapRendered((RenderResult) arg);
                break;
            default:
                handler.pdfView.onPageError((PdfException) arg);
                break;
        }
    }
}
