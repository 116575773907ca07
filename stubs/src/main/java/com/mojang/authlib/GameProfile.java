// Stand-in for Mojang's GameProfile: a player's name.
package com.mojang.authlib;

/**
 * Only a name, while authlib's GameProfile also holds a UUID.
 */
public record GameProfile(String getName) {
}
