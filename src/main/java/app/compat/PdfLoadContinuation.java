package app.compat;

import com.beldatia.android.pdfium.PdfiumCore;

import java.io.Closeable;
import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class PdfLoadContinuation extends ContinuationImpl {
	public Closeable closeable;
	public Ref.ObjectRef first;
	public Ref.ObjectRef second;
	public PdfiumCore core;
	public Serializable value;
	public int count;
	public Object result;
	public int resultFlags;
	public final PdfHelper owner;

	public PdfLoadContinuation(PdfHelper owner, ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Keeps the resumed value and sets the top flag bit before re-entering loadTableOfContents,
		// passing this object instead of the null arguments.
		resultFlags |= 0x80000000;
		return owner.loadTableOfContents(null, null, null, this);
	}
}
