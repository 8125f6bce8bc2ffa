// Stand-in for WorkManager's StartStopToken (Google's Maven only): an identity for started work.
package androidx.work.impl

class StartStopToken
