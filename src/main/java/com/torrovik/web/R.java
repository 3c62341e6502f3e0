package com.torrovik.web;

public final class R 
{
	private R() {}
}
