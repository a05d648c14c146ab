// Stand-in for AppIntro 6 (com.github.appintro, JitPack only; served by no registry). Plain slider that
// shows the slides it is given: only the members the app uses.
package com.github.appintro;

/** The standard slider (AppIntroBase with the default bottom bar). */
public abstract class AppIntro extends AppIntroBase {
}
