/*
 * Runs one of two suspendable PDFium tasks, chosen by mode: opening a document from a file
 * descriptor and text, or reading a document's table of contents into a shared reference sorted by
 * PdfHelper.tocComparator. Each constructor fixes the mode and what target and argument hold.
 * create copies those fields into a fresh instance for a new completion, and invoke builds that
 * instance and runs its body once. Mode 0 returns the opened document, while mode 1 reports only
 * through the reference and returns Unit.
 */
package app.compat;

import android.os.ParcelFileDescriptor;

import com.beldatia.android.pdfium.PdfiumCore;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import document.PdfDocumentRef;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class PdfLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	// Selects which of the two bodies below this instance runs
	public final int mode;
	public final PdfiumCore core;
	/**
	 * In mode 0 target is the descriptor and argument the text; in mode 1 target is the result
	 * reference and argument the reference whose element is the document.
	 */
	public final Object target;
	public final Serializable argument;

	/**
	 * In mode 0, the body returns core.openDocument applied to descriptor and text.
	 */
	public PdfLoadCoroutine(PdfiumCore core, ParcelFileDescriptor descriptor, String text, Continuation completion) {
		super(2, completion);
		this.mode = 0;
		this.core = core;
		this.target = descriptor;
		this.argument = text;
	}

	/**
	 * In mode 1, resultRef receives the sorted contents of the document held in
	 * documentRef.element.
	 */
	public PdfLoadCoroutine(Ref.ObjectRef resultRef, PdfiumCore core, Ref.ObjectRef documentRef, Continuation completion) {
		super(2, completion);
		this.mode = 1;
		this.target = resultRef;
		this.core = core;
		this.argument = documentRef;
	}

	@Override
	public final Object invoke(Object scopeArg, Object completionArg) {
		CoroutineScope scope = (CoroutineScope) scopeArg;
		Continuation completion = (Continuation) completionArg;
		switch (mode) {
			case 0:
				// The body's value, the opened document, goes straight back to the caller.
				return ((PdfLoadCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
			default:
				{
					PdfLoadCoroutine coroutine = (PdfLoadCoroutine) create(scope, completion);
					Unit unit = Unit.INSTANCE;
					// The body's return value is dropped, so callers read the contents from
					// resultRef.
					coroutine.invokeSuspend(unit);
					return unit;
				}
		}
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		switch (mode) {
			case 0:
				{
					ParcelFileDescriptor descriptor = (ParcelFileDescriptor) target;
					String text = (String) argument;
					return new PdfLoadCoroutine(core, descriptor, text, completion);
				}
			default:
				{
					Ref.ObjectRef resultRef = (Ref.ObjectRef) target;
					Ref.ObjectRef documentRef = (Ref.ObjectRef) argument;
					return new PdfLoadCoroutine(resultRef, core, documentRef, completion);
				}
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Serializable serializable = argument;
		PdfiumCore core = this.core;
		Object subject = target;
		switch (mode) {
			case 0:
				// A failure carried in the resumed result is rethrown before any PDFium call.
				ResultKt.throwOnFailure(result);
				try {
					return core.openDocument((ParcelFileDescriptor) subject, (String) serializable);
				} catch (IOException e) {
					// The checked IOException is wrapped because invokeSuspend declares no checked
					// exceptions.
					throw new UncheckedIOException(e);
				}
			default:
				{
					ResultKt.throwOnFailure(result);
					Ref.ObjectRef resultRef = (Ref.ObjectRef) subject;
					ArrayList list = core.getTableOfContents((PdfDocumentRef) ((Ref.ObjectRef) serializable).element);
					resultRef.element = list;
					// This overwrites the list stored above, so only the value derived from it
					// stays in resultRef.element.
					resultRef.element = CollectionsKt.sortedWith(list, PdfHelper.tocComparator);
					return Unit.INSTANCE;
				}
		}
	}
}
