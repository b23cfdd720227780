package app.compat;

import com.beldatia.android.pdfium.PdfiumCore;

import java.io.Closeable;
import java.io.Serializable;

import nb.p_2;

public final class PdfLoadContinuation extends eb.c_2 {
	public Closeable closeable;
	public p_2 first;
	public p_2 second;
	public PdfiumCore core;
	public Serializable value;
	public int count;
	public Object result;
	public int resultFlags;
	public final PdfHelper owner;

	public PdfLoadContinuation(PdfHelper owner, eb.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object n(Object result) {
		this.result = result;
		// Keeps the resumed value and sets the top flag bit before re-entering loadOutline,
		// passing this object instead of the null arguments.
		resultFlags |= 0x80000000;
		return owner.loadOutline(null, null, null, this);
	}
}
