-- Part of the stand-in XMPP server (prosody.cfg.lua): each account the server makes (in-band
-- registration) starts with an empty vCard, as the chat core expects of its server: it loads the
-- user's vCard before saving it, and prosody's mod_vcard answers item-not-found for none.
local st = require "util.stanza";
local vcards = module:open_store("vcard");

module:hook("user-registered", function(event)
	vcards:set(event.username, st.preserialize(st.stanza("vCard", { xmlns = "vcard-temp" })));
end);
