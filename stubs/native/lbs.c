/*
 * Stand-in for the location client's native library liblbs (outside code that can't be had), not the
 * real one: QLBSJNI.encode(in, auth, key) gives in with each byte XORed with a key stream. A 32-bit
 * linear congruential generator draws the stream from a seed hashed (FNV-1a) from the characters of
 * auth, then key; the same stream undoes it (MobWinStandIn.decode). pom.xml builds it into
 * target/native/liblbs.so.
 */
#include <jni.h>
#include <stdint.h>

static uint32_t hash(JNIEnv *env, jstring s, uint32_t h) {
	jsize n = (*env)->GetStringLength(env, s);
	const jchar *chars = (*env)->GetStringChars(env, s, NULL);
	for (jsize i = 0; i < n; i++)
		h = (h ^ chars[i]) * 16777619u;
	(*env)->ReleaseStringChars(env, s, chars);
	return h;
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_lbsapi_core_QLBSJNI_encode(JNIEnv *env, jobject self, jbyteArray in, jstring auth,
		jstring key) {
	uint32_t s = hash(env, key, hash(env, auth, 2166136261u));
	jsize n = (*env)->GetArrayLength(env, in);
	jbyteArray out = (*env)->NewByteArray(env, n);
	jbyte *bytes = (*env)->GetByteArrayElements(env, in, NULL);
	for (jsize i = 0; i < n; i++) {
		s = s * 1664525u + 1013904223u;
		bytes[i] ^= (jbyte) (s >> 24);
	}
	(*env)->SetByteArrayRegion(env, out, 0, n, bytes);
	(*env)->ReleaseByteArrayElements(env, in, bytes, JNI_ABORT);
	return out;
}
