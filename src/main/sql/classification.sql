-- Builds src/main/assets/classification.db, the app categories that DataBaseHelper copies and reads:
--   sqlite3 src/main/assets/classification.db < src/main/sql/classification.sql
-- type: one row per category; its rowid is the folder id, typeid the classType that points at it.
-- classification: a package name and its category (classType).
CREATE TABLE type (type TEXT, typeid INTEGER);
INSERT INTO type (rowid, type, typeid) VALUES
 (1, 'office', 1), (2, 'finance', 2), (3, 'wallpaper', 3), (4, 'health', 4),
 (5, 'kids', 5), (6, 'lifestyle', 6), (7, 'utilities', 7), (8, 'travel', 8),
 (9, 'education', 9), (10, 'utilities', 10), (11, 'entertainment', 11), (12, 'reading', 12),
 (13, 'social', 13), (14, 'shopping', 14), (15, 'wallpaper', 15), (16, 'game', 16);
CREATE TABLE classification (className TEXT, classType INTEGER);
INSERT INTO classification (className, classType) VALUES
 ('com.microsoft.office.word', 1), ('com.microsoft.office.excel', 1), ('com.google.android.apps.docs', 1),
 ('com.android.email', 1), ('com.google.android.gm', 1), ('com.android.calendar', 1),
 ('com.paypal.android.p2pmobile', 2), ('com.android.calculator2', 2),
 ('com.android.wallpaper.livepicker', 3), ('com.google.android.apps.fitness', 4),
 ('com.google.android.apps.youtube.kids', 5), ('com.android.camera', 6), ('com.android.gallery3d', 6),
 ('com.android.deskclock', 7), ('com.android.settings', 7), ('com.android.documentsui', 7),
 ('com.google.android.apps.maps', 8), ('com.google.android.apps.translate', 9),
 ('com.android.soundrecorder', 10), ('com.google.android.youtube', 11), ('com.android.music', 11),
 ('com.google.android.apps.books', 12), ('com.facebook.katana', 13), ('com.twitter.android', 13),
 ('com.whatsapp', 13), ('com.skype.raider', 13), ('org.telegram.messenger', 13), ('com.viber.voip', 13),
 ('com.tencent.mm', 13), ('com.tencent.mobileqq', 13), ('com.android.vending', 14),
 ('com.amazon.mShop.android.shopping', 14), ('com.android.wallpaper', 15),
 ('com.king.candycrushsaga', 16), ('com.supercell.clashofclans', 16);
