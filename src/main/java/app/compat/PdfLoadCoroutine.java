package app.compat;

import android.os.ParcelFileDescriptor;

import com.beldatia.android.pdfium.PdfiumCore;

import java.io.Serializable;
import java.util.ArrayList;

import contracts.p_2;

import wb.t_2;

import ya.k_2;

import za.i_2;

public final class PdfLoadCoroutine extends eb.h_2 implements p_2 {
	// Selects which of the two bodies below this instance runs
	public final int mode;
	public final PdfiumCore core;
	public final Object target;
	public final Serializable argument;

	/**
	 * In mode 0, the body returns core.j applied to descriptor and text.
	 */
	public PdfLoadCoroutine(PdfiumCore core, ParcelFileDescriptor descriptor, String text, cb.c_2 completion) {
		super(2, completion);
		this.mode = 0;
		this.core = core;
		this.target = descriptor;
		this.argument = text;
	}

	public PdfLoadCoroutine(nb.p_2 resultRef, PdfiumCore core, nb.p_2 documentRef, cb.c_2 completion) {
		super(2, completion);
		this.mode = 1;
		this.target = resultRef;
		this.core = core;
		this.argument = documentRef;
	}

	@Override
	public final Object h(Object scopeArg, Object completionArg) {
		int i = mode;
		t_2 scope = (t_2) scopeArg;
		cb.c_2 completion = (cb.c_2) completionArg;
		switch (i) {
			case 0:
				// Mode 0 returns whatever the body returns. Mode 1 discards it and always returns
				// the unit value.
				return ((PdfLoadCoroutine) k(completion, scope)).n(k_2.a);
			default:
				{
					PdfLoadCoroutine coroutine = (PdfLoadCoroutine) k(completion, scope);
					k_2 unit = k_2.a;
					coroutine.n(unit);
					return unit;
				}
		}
	}

	@Override
	public final cb.c_2 k(cb.c_2 completion, Object value) {
		switch (mode) {
			case 0:
				{
					ParcelFileDescriptor descriptor = (ParcelFileDescriptor) target;
					String text = (String) argument;
					return new PdfLoadCoroutine(core, descriptor, text, completion);
				}
			default:
				{
					nb.p_2 resultRef = (nb.p_2) target;
					nb.p_2 documentRef = (nb.p_2) argument;
					return new PdfLoadCoroutine(resultRef, core, documentRef, completion);
				}
		}
	}

	@Override
	public final Object n(Object result) {
		int i = mode;
		Serializable serializable = argument;
		PdfiumCore core = this.core;
		Object subject = target;
		switch (i) {
			case 0:
				t3.a_2.C(result);
				return core.j((ParcelFileDescriptor) subject, (String) serializable);
			default:
				{
					t3.a_2.C(result);
					nb.p_2 resultRef = (nb.p_2) subject;
					ArrayList list = core.g((va.c_2) ((nb.p_2) serializable).x);
					resultRef.x = list;
					// This overwrites the list stored above, so only the value derived from it
					// stays in resultRef.x.
					resultRef.x = i_2.P(list, PdfHelper.threadPool);
					return k_2.a;
				}
		}
	}
}
