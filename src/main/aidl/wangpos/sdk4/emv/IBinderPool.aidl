package wangpos.sdk4.emv;

// The EMV service's binder pool: one connection, and each interface asked for by its code.
interface IBinderPool {
	IBinder queryBinder(int binderCode);
}
