// Stand-in for Cloud Firestore (firebase-firestore), which no registry here serves: only getInstance() is called.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() { return INSTANCE; }
}
