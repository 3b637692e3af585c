// Stand-in for playerAnimator's IAnimation: anything a player's animation layer can hold.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
}
